/*
 * Describes an activity launch as a destination. inflateAttributes reads ActivityDestination
 * attributes into an Intent that is created on first use, filling in package, component, action
 * and data, and stores a separate mimeType. In package, data and mimeType values, the
 * ${applicationId} placeholder is replaced with the running app's package name. equals and
 * hashCode add the Intent's filter fields and mimeType to the base destination's own comparison.
 * toString appends the component class or, when there is none, the action.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import java.util.Objects;

import app.clauncher.R;

public final class IntentDeepLink extends BaseDestination {

    public Intent intent;
    public String mimeType;

    public IntentDeepLink(DestinationNavigator navigator) {
        super(navigator);
    }

    /**
     * Replaces every ${applicationId} occurrence; for example, "${applicationId}.files" becomes
     * the package name followed by ".files". A null input returns null.
     */
    public static String resolvePackage(Context context, String packageName) {
        if (packageName != null) {
            return packageName.replace("${applicationId}", context.getPackageName());
        }

        return null;
    }
    @Override
    public final void inflateAttributes(Context context,AttributeSet attrs) {
        super.inflateAttributes(context, attrs);
        TypedArray array = context.getResources().obtainAttributes(attrs, R.styleable.ActivityDestination);
        String packageName = resolvePackage(context, array.getString(R.styleable.ActivityDestination_targetPackage));
        Intent intent = this.intent;
        if (intent == null) {
            intent = new Intent();
            this.intent = intent;
        }
        // setPackage runs even with a null value, which clears any package set earlier on a reused
        // intent.
        intent.setPackage(packageName);
        String className = array.getString(R.styleable.ActivityDestination_android_name);
        if (className != null) {
            // A leading dot marks a name relative to the app package, so ".Main" becomes the
            // package name followed by ".Main".
            if (className.charAt(0) == '.') {
                className = context.getPackageName() + className;
            }

            ComponentName componentName = new ComponentName(context, className);
            intent = this.intent;
            if (intent == null) {
                intent = new Intent();
                this.intent = intent;
            }
            intent.setComponent(componentName);
        }

        String action = array.getString(R.styleable.ActivityDestination_action);
        intent = this.intent;
        if (intent == null) {
            intent = new Intent();
            this.intent = intent;
        }
        // The action is set even when it is null, so an earlier action does not survive.
        intent.setAction(action);
        String data = resolvePackage(context, array.getString(R.styleable.ActivityDestination_data));
        // Data is applied only when present, so an earlier data URI is kept if the attribute is
        // missing.
        if (data != null) {
            Uri uri = Uri.parse(data);
            intent = this.intent;
            if (intent == null) {
                intent = new Intent();
                this.intent = intent;
            }
            intent.setData(uri);
        }

        this.mimeType = resolvePackage(context, array.getString(R.styleable.ActivityDestination_mimeType));
        // The TypedArray is recycled only after every attribute has been read from it.
        array.recycle();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof IntentDeepLink && super.equals(other)) {
            IntentDeepLink that = (IntentDeepLink) other;
            // filterEquals compares action, data, type, package, component and categories but not
            // extras; a null intent equals only another null intent.
            return (
                (intent != null ? intent.filterEquals(that.intent) : that.intent == null) && Objects.equals(mimeType, that.mimeType)
            );
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        Intent intent = this.intent;
        result *= 31;
        // filterHashCode matches the filterEquals check in equals, so equal objects hash alike.
        result += intent != null ? intent.filterHashCode() : 0;
        String mimeType = this.mimeType;
        result *= 31;
        result += mimeType != null ? mimeType.hashCode() : 0;
        return result;
    }

    @Override
    public final String toString(){

        // The class name takes priority; the action is shown only when no component is set.
        ComponentName component = intent != null ? intent.getComponent() : null;
        StringBuilder sb = new StringBuilder(super.toString());
        if (component != null) {
            sb.append(" class=");
            sb.append(component.getClassName());
        } else {
            String action = intent != null ? intent.getAction() : null;

            if (action != null) {
                sb.append(" action=");
                sb.append(action);
            }
        }
        return sb.toString();
    }

}
