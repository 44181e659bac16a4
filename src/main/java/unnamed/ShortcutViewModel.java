/*
 * Keeps observable LiveValue and MediatorLiveValue fields and writes app choices into shared
 * preferences, reached through a HiddenAppsStore that is built lazily. onActionSelected sends an
 * AppEntry, by action id, either to a coroutine launch task or to one of the save methods. Each
 * save writes package, user handle string and activity class name under keys for a home slot, a
 * swipe side, or the clock or calendar role. Slot and swipe saves then notify observers through
 * saveStateFlow or swipeEventFlow. Coroutine work runs on the scope from
 * ContextUtils.getScope(this), which onCleared cancels.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.UserHandle;
import android.view.Gravity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ShortcutViewModel extends BaseViewModel {

    /**
     * Built on first access by ViewModelValueFactory with tag 0, and then reused; getPrefs casts
     * the result to HiddenAppsStore.
     */
    public final Lazy preferences;
    public final LiveValue alignmentFlow;
    public final LiveValue appSelectFlow;
    public final LiveValue slotFlow;
    public final LiveValue saveStateFlow;
    public final MediatorLiveValue pinnedApps;
    public final MediatorLiveValue recentApps;
    public final LiveValue homeAlignmentFlow;
    public final MediatorLiveValue hiddenApps;
    /**
     * Passed in the launch call when onActionSelected starts AppActionTask for ids 100 and 101.
     */
    public final LaunchErrorHandler launchErrorHandler;
    public final LiveValue swipeEventFlow;
    public final LiveValue loadingFlow;
    public final LiveValue swipeLeftAppFlow;
    public final LiveValue swipeRightAppFlow;

    public final LiveValue errorFlow;
    /**
     * Created lazily by ViewModelValueFactory with tag 1, so nothing runs until the value is first
     * read.
     */
    public final Lazy userStore;
    /**
     * Wraps the constructor's Application through ApplicationValueFactory with tag 3, evaluated
     * only on first read.
     */
    public final Lazy application;

    public ShortcutViewModel(Application application) {
        super();
        this.userStore = LazyKt.lazy(new ViewModelValueFactory(this, (byte) 1));
        this.application = LazyKt.lazy(new ApplicationValueFactory(application, (byte) 3));
        this.preferences = LazyKt.lazy(new ViewModelValueFactory(this, (byte) 0));

        this.swipeLeftAppFlow = new LiveValue();
        this.saveStateFlow = new LiveValue();
        this.appSelectFlow = new LiveValue();
        this.swipeEventFlow = new LiveValue();
        this.swipeRightAppFlow = new LiveValue();
        this.homeAlignmentFlow = new LiveValue();
        this.slotFlow = new LiveValue();
        this.alignmentFlow = new LiveValue();


        this.loadingFlow = new LiveValue();

        this.pinnedApps = new MediatorLiveValue();
        this.recentApps = new MediatorLiveValue();
        this.hiddenApps = new MediatorLiveValue();
        this.errorFlow = new LiveValue();
        // Built after every flow field is assigned, and given this instance.
        this.launchErrorHandler = new LaunchErrorHandler(this);

    }

    @Override
    public final void onCleared() {
        // Cancelling the scope stops any RefreshTask or AppActionTask jobs still running on it; no
        // cancellation cause is passed.
        CoroutineScopeKt.cancel(ContextUtils.getScope(this), null);
    }

    public final void refresh(boolean isRetry) {
        // Starts RefreshTask on the view-model scope and returns at once, handing isRetry to the
        // task unchanged.
        CoroutineBase.launch(ContextUtils.getScope(this), null, null, new RefreshTask(this, isRetry, null), 3);
    }

    public final HiddenAppsStore getPrefs() {
        // Each call reads the same lazy value, so the store is built once and shared by all
        // preference writes here.
        return (HiddenAppsStore) this.preferences.getValue();
    }

    /**
     * Action 100 or 101 launches the entry through AppActionTask, with launchErrorHandler as the
     * error handler. 1 to 8 save a home slot, 11 and 12 save the left and right swipe apps, and 13
     * and 14 save the clock and calendar apps. Any other id does nothing.
     */
    public final void onActionSelected(AppEntry appEntry, int actionId) {
        String className = appEntry.className;
        UserHandle userHandle = appEntry.userHandle;
        String packageName = appEntry.packageName;
        // Ids 100 and 101 skip the switch and reach the launch at the end; every other id returns
        // from inside the switch.
        if (actionId != 100 && actionId != 101) {
            switch (actionId) {
                case 1: {
                    saveShortcutForSlot(appEntry, 1);
                    return;
                }
                case 2: {
                    saveShortcutForSlot(appEntry, 2);
                    return;
                }
                case 3: {
                    saveShortcutForSlot(appEntry, 3);
                    return;
                }
                case 4: {
                    saveShortcutForSlot(appEntry, 4);
                    return;
                }
                case 5: {
                    saveShortcutForSlot(appEntry, 5);
                    return;
                }
                case 6: {
                    saveShortcutForSlot(appEntry, 6);
                    return;
                }
                case 7: {
                    saveShortcutForSlot(appEntry, 7);
                    return;
                }
                case 8: {
                    saveShortcutForSlot(appEntry, 8);
                    return;
                }
                default: {
                    // Ids outside 1 to 8 reach this second switch, where unknown ids such as 9 or
                    // 15 return without writing anything.
                    switch (actionId) {
                        case 11: {
                            saveSwipeApp(appEntry, true);
                            return;
                        }
                        case 12: {
                            saveSwipeApp(appEntry, false);
                            return;
                        }
                        case 13: {
                            // Each PreferenceWriter call returns the store whose prefs take the
                            // next key, chaining the package, user and class writes for one role.
                            HiddenAppsStore userStoreSetter = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "CLOCK_APP_PACKAGE", packageName, this);
                            // The user is stored as userHandle.toString(), so a null handle throws
                            // after the package write but before the user and class writes.
                            PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(userStoreSetter.prefs, "CLOCK_APP_USER", userHandle.toString(), this).prefs, "CLOCK_APP_CLASS_NAME", className);
                            return;
                        }
                        case 14: {
                            HiddenAppsStore userStoreSetter = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "CALENDAR_APP_PACKAGE", packageName, this);
                            PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(userStoreSetter.prefs, "CALENDAR_APP_USER", userHandle.toString(), this).prefs, "CALENDAR_APP_CLASS_NAME", className);
                            return;
                        }
                    }
                    return;
                }
            }
        }

        // Runs AppActionTask with mode byte 0, passing launchErrorHandler in the launch call.
        CoroutineBase.launch(ContextUtils.getScope(this), this.launchErrorHandler, null, new AppActionTask(appEntry, this, null, (byte) 0), 2);

    }

    public final void saveShortcutForSlot(AppEntry appEntry, int slot) {
        HiddenAppsStore store;
        String className = appEntry.className;
        UserHandle userHandle = appEntry.userHandle;
        String packageName = appEntry.packageName;
        String appName = appEntry.appName;
        // A slot outside 1 to 8 writes nothing, yet FALSE is still set on saveStateFlow below.
        switch (slot) {
            case 1:
                // The display name goes through the store's own setter, while package, user and
                // class go through PreferenceWriter. For example, slot 3 writes APP_PACKAGE_3,
                // APP_USER_3 and APP_ACTIVITY_CLASS_NAME_3.
                getPrefs().setAppName1(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_1", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_1", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_1", className);
                break;
            case 2:
                getPrefs().setAppName2(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_2", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_2", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_2", className);

                break;
            case 3:
                getPrefs().setAppName3(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_3", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_3", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_3", className);
                break;
            case 4:
                getPrefs().setAppName4(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_4", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_4", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_4", className);
                break;
            case 5:
                getPrefs().setAppName5(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_5", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_5", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_5", className);
                break;
            case 6:
                getPrefs().setAppName6(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_6", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_6", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_6", className);
                break;
            case 7:
                getPrefs().setAppName7(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_7", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_7", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_7", className);
                break;
            case 8:
                getPrefs().setAppName8(appName);
                store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_8", packageName, this);
                PreferenceWriter.putString(PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_8", userHandle.toString(), this).prefs, "APP_ACTIVITY_CLASS_NAME_8", className);
                break;
        }

        // Set synchronously here, whereas saveSwipeApp notifies through postValue.
        saveStateFlow.setValue(Boolean.FALSE);
    }

    public final void saveSwipeApp(AppEntry appEntry, boolean isLeft) {
        HiddenAppsStore userStoreSetter;
        String className = appEntry.className;
        UserHandle userHandle = appEntry.userHandle;
        String packageName = appEntry.packageName;
        String appName = appEntry.appName;
        SharedPreferences.Editor editor;
        if (isLeft) {
            // The name is written with its own editor and apply. The package, user and class are
            // then chained as for slots; the left side, for example, writes APP_NAME_SWIPE_LEFT
            // then APP_PACKAGE_SWIPE_LEFT.
            editor = getPrefs().prefs.edit();
            editor.putString("APP_NAME_SWIPE_LEFT", appName);
            editor.apply();

            HiddenAppsStore store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_SWIPE_LEFT", packageName, this);
            userStoreSetter = PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_SWIPE_LEFT", userHandle.toString(), this);
            PreferenceWriter.putString(userStoreSetter.prefs, "APP_ACTIVITY_CLASS_NAME_SWIPE_LEFT", className);
        } else {

            editor = getPrefs().prefs.edit();
            editor.putString("APP_NAME_SWIPE_RIGHT", appName);
            editor.apply();

            HiddenAppsStore store = PreferenceWriter.putStringAndGetStore(getPrefs().prefs, "APP_PACKAGE_SWIPE_RIGHT", packageName, this);
            userStoreSetter = PreferenceWriter.putStringAndGetStore(store.prefs, "APP_USER_SWIPE_RIGHT", userHandle.toString(), this);
            PreferenceWriter.putString(userStoreSetter.prefs, "APP_ACTIVITY_CLASS_NAME_SWIPE_RIGHT", className);

        }

        // Unit carries no data, so observers learn only that a swipe app changed, and must read
        // the preferences for details.
        swipeEventFlow.postValue(Unit.INSTANCE);
    }

    public final void setHomeAlignment(int alignment) {
        SharedPreferences.Editor editor = getPrefs().prefs.edit();
        editor.putInt("HOME_ALIGNMENT", alignment);
        editor.apply();
        // apply updates the in-memory preferences at once, so this read returns the value just
        // written; Gravity.START is used only if the key is absent.
        Integer homeAlignment = getPrefs().prefs.getInt("HOME_ALIGNMENT", Gravity.START);
        homeAlignmentFlow.setValue(homeAlignment);
    }

}
