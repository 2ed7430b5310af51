/*
 * Sets view fields by reflection and wires their listeners. inject walks the target's class chain
 * and sets each @Inject field to the view with that id from root. For a view that is found,
 * bindHandlers installs a dynamic proxy for each listener kind the annotation names. When a
 * callback fires, the proxy finds the target method with the callback's own parameter types and
 * calls it.
 */
package com.nd.up91.core.view.inject;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.up91.core.view.inject.annotation.Inject;
import com.nd.up91.core.view.inject.annotation.Select;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Fills the @Inject fields of a target from a view tree, and wires the handler methods the
 * annotation names on the target.
 */
public class ViewInjectUtils {

    public static void inject(View root, Object target) {
        // Stops before Object, so fields that superclasses declare are injected too, subclass
        // fields first.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject == null) continue;
                // An id not found under root gives null; the field is still set to null, and no
                // listeners are wired.
                View view = root.findViewById(inject.id());
                try {
                    // Lets private fields be written.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    // Wrapped as an unchecked exception, so inject declares no checked exceptions.
                    throw new IllegalStateException("can't inject " + field, e);
                }
                if (view != null) {
                    bindHandlers(view, inject, target);
                }
            }
        }
    }

    private static void bindHandlers(View view, Inject inject, Object target) {
        // An empty name in the annotation means no listener of that kind is installed.
        if (!TextUtils.isEmpty(inject.onClick())) {
            view.setOnClickListener(handler(View.OnClickListener.class, target,
                    "onClick", inject.onClick()));
        }
        if (!TextUtils.isEmpty(inject.onLongClick())) {
            view.setOnLongClickListener(handler(View.OnLongClickListener.class, target,
                    "onLongClick", inject.onLongClick()));
        }
        // Item callbacks exist only on AdapterView, so other views get only the click and
        // long-click listeners.
        if (!(view instanceof AdapterView)) return;
        AdapterView<?> adapterView = (AdapterView<?>) view;
        if (!TextUtils.isEmpty(inject.onItemClick())) {
            adapterView.setOnItemClickListener(handler(AdapterView.OnItemClickListener.class, target,
                    "onItemClick", inject.onItemClick()));
        }
        if (!TextUtils.isEmpty(inject.onItemLongClick())) {
            adapterView.setOnItemLongClickListener(handler(AdapterView.OnItemLongClickListener.class, target,
                    "onItemLongClick", inject.onItemLongClick()));
        }
        Select select = inject.select();
        if (!TextUtils.isEmpty(select.onSelected())) {
            // One listener serves both selection callbacks; with onNothingSelected left empty,
            // that callback calls nothing.
            adapterView.setOnItemSelectedListener(handler(AdapterView.OnItemSelectedListener.class, target,
                    "onItemSelected", select.onSelected(),
                    "onNothingSelected", select.onNothingSelected()));
        }
    }

    /**
     * A listener whose callbacks call the target's methods of the given names with the same
     * arguments; a callback with no name, or one returning boolean from a void method, gives
     * false.
     */
    @SuppressWarnings("unchecked")
    private static <L> L handler(Class<L> type, final Object target, final String... callbackToMethod) {
        // The proxy implements only the listener interface that is given.
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method callback, Object[] args) throws Throwable {
                // equals, hashCode and toString run on the invocation handler itself, so the
                // listener can be compared and printed without touching the target.
                if (callback.getDeclaringClass() == Object.class) {
                    return callback.invoke(this, args);
                }
                Object result = null;
                // Pairs of callback name and method name. With ("onItemSelected", "pick",
                // "onNothingSelected", ""), onItemSelected calls target.pick(parent, view,
                // position, id), and onNothingSelected calls nothing.
                for (int i = 0; i < callbackToMethod.length; i += 2) {
                    if (callback.getName().equals(callbackToMethod[i]) && !TextUtils.isEmpty(callbackToMethod[i + 1])) {
                        // The lookup runs on each callback. A target method without exactly the
                        // callback's parameter types throws NoSuchMethodException out of the
                        // listener.
                        Method method = findMethod(target.getClass(), callbackToMethod[i + 1], callback.getParameterTypes());
                        method.setAccessible(true);
                        result = method.invoke(target, args);
                    }
                }
                // Callbacks such as onLongClick must return a boolean; a void target method leaves
                // result null, which becomes false.
                if (callback.getReturnType() == boolean.class) {
                    return result instanceof Boolean ? result : Boolean.FALSE;
                }
                return null;
            }
        });
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        // Searches declared methods of any access, from the target's class up to Object.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
