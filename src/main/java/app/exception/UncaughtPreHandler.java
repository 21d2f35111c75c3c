package app.exception;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import ui.CoroutineExceptionHandler;

/**
 * UncaughtPreHandler - Manejador de excepciones no capturadas en coroutines.
 * <p>
 * Esta clase captura las excepciones que ocurren en hilos con coroutines y
 * delega el manejo al handler pre-uncaught del sistema operativo Android.
 *
 */
public final class UncaughtPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {


    public UncaughtPreHandler() {
        // Registering under the handler key is what makes a coroutine context return this element
        // as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * Campo volatile que almacena el método getUncaughtExceptionPreHandler resuelto.
     * Inicialmente contiene una referencia a this. Después de resolverlo, contendrá
     * el objeto método nullable.
     */
    private volatile Object _preHandler = this;

    /**
     * Busca y cachea el método estático getUncaughtExceptionPreHandler en la clase Thread.
     */
    public final Method findPreHandler() {
        Object local = _preHandler;
        // The sentinel this means "not yet resolved". It is needed because null is a valid cached
        // result for a missing or unusable method.
        if (local != this) return (Method)local;
        local = null;
        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(method.getModifiers())) {
                local = Modifier.isStatic(method.getModifiers()) ? method : null;
            }
        } catch (Throwable t) {}
        _preHandler = local;
        return (Method)local;
    }

    /**
     * Maneja una excepción capturada y la delega al uncaught exception handler del sistema.
     */
    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Object preHandler;
        Thread.UncaughtExceptionHandler handler;
        /**
         * Solo en Android 26 y 27: obtener por reflexión el pre-handler de excepciones
         * no capturadas del sistema y delegarle la excepción.
         */
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method method = this.findPreHandler();
            preHandler = method != null ? method.invoke((Object)null) : null;
            // A result that is not an UncaughtExceptionHandler is ignored.
            handler = (Thread.UncaughtExceptionHandler) (preHandler instanceof Thread.UncaughtExceptionHandler ? preHandler : null);
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }

    }

}
