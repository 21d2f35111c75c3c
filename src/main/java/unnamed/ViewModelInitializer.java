/*
 * Supplies objects lazily for a ComponentActivity as a Kotlin Function0; invoke chooses by kind,
 * and any kind other than 0 yields a settings store.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calnerix.beautymirror.activity.MirrorSettingsStore;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializers of the mirror screen: kind 0 gives its MirrorViewModel, kind 1 its settings
 * store.
 */
public final class ViewModelInitializer implements Function0<Object> {

    public final ComponentActivity activity;
    public final int kind;

    public ViewModelInitializer(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // ViewModelProvider keeps one MirrorViewModel per activity across configuration changes,
        // while the other branch builds a new store on every call.
        if (kind == 0) {
            return new ViewModelProvider(activity).get(MirrorViewModel.class);
        }
        return new MirrorSettingsStore(activity);
    }
}
