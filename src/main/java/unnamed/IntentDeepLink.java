package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

public final class IntentDeepLink extends BaseDestination {

    public Intent intent;
    public String mimeType;

    public IntentDeepLink(DestinationNavigator element) {
        super(element);
    }

    /**
     * Replaces ${applicationId} with the context's package name, so ${applicationId}.debug becomes
     * com.example.debug when the package is com.example. null is returned as null.
     */
    public static String resolvePackage(Context context, String packageName) {
        if (packageName != null) {
            return StringUtils.replace(packageName, "${applicationId}", context.getPackageName());
        }

        return null;
    }
    @Override
    public final void inflateAttributes(Context context,AttributeSet attrs) {
        super.inflateAttributes(context, attrs);
        // Attribute indices: 4 is the package, 0 the class, 1 the action, 2 the data and 3 the
        // mime type.
        TypedArray array = context.getResources().obtainAttributes(attrs, Styleables.activityDestination);
        String packageName = resolvePackage(context, array.getString(4));
        Intent intent = this.intent;
        if (intent == null) {
            intent = new Intent();
            this.intent = intent;
        }
        // setPackage runs even when no package is given, so a null value clears any earlier
        // package.
        intent.setPackage(packageName);
        String className = array.getString(0);
        if (className != null) {
            // A leading dot is relative to the app's package, so .MainActivity becomes
            // com.example.MainActivity. A non-null class name must not be empty.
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

        String action = array.getString(1);
        intent = this.intent;
        if (intent == null) {
            intent = new Intent();
            this.intent = intent;
        }
        // A missing action clears any action the intent already had.
        intent.setAction(action);
        String data = resolvePackage(context, array.getString(2));
        if (data != null) {
            Uri uri = Uri.parse(data);
            intent = this.intent;
            if (intent == null) {
                intent = new Intent();
                this.intent = intent;
            }
            intent.setData(uri);
        }

        this.mimeType = resolvePackage(context, array.getString(3));
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle();
    }

    /**
     * Intents are compared with filterEquals, which ignores extras. hashCode uses filterHashCode
     * so the two stay consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof IntentDeepLink && super.equals(other)) {
            IntentDeepLink that = (IntentDeepLink) other;
            return (
                (intent != null ? intent.filterEquals(that.intent) : that.intent == null) && SqliteConstants.areEqual(mimeType, that.mimeType)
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
        int intentHash = intent != null ? intent.filterHashCode() : 0;
        result += intentHash;
        String mimeType = this.mimeType;
        result *= 31;
        int mimeTypeHash = mimeType != null ? mimeType.hashCode() : 0;
        result += mimeTypeHash;
        return result;
    }

    @Override
    public final String toString(){

        // The component class takes precedence. The action is shown only when there is no
        // component.
        ComponentName component = intent != null ? intent.getComponent() : null;
        StringBuilder sb = new StringBuilder(super.toString());
        if (component != null) {
            sb.append(" class=");
            sb.append(component.getClassName());
        } else {
            String classOrAction = intent != null ? intent.getAction() : null;

            if (classOrAction != null) {
                sb.append(" action=");
                sb.append(classOrAction);
            }
        }
        return sb.toString();
    }

}
