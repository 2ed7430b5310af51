/*
 * Static registry, shared by all callers, that maps integer operation types to operation classes
 * in both directions. Each type and each class can be registered only once. A lookup by class
 * throws when nothing matches, while a lookup by type returns null.
 */
package com.nd.up91.core.rest;

import android.util.SparseArray;

import com.foxykeep.datadroid.service.RequestService;

public class OperationRegistry {
    private static final int DEFAULT_SIZE = 30;
    private final static SparseArray<Class<? extends RequestService.Operation>> operations = new SparseArray<Class<? extends RequestService.Operation>>(DEFAULT_SIZE);
    public final static void registerOperation(int type, Class<? extends RequestService.Operation> clazz)
    {
        // Both checks run before put, so a duplicate class or type throws and leaves the registry
        // unchanged.
        if(operations.indexOfValue(clazz) >= 0) throw new IllegalArgumentException("register has the class" + clazz.toString());
        if(operations.get(type) != null) throw new IllegalArgumentException("register has the key" + type);

        operations.put(type, clazz);
    }

    public final static int getTypeByClass(Class<? extends RequestService.Operation> clazz)
    {
        // indexOfValue compares by identity, which for Class objects matches the same class.
        int index = operations.indexOfValue(clazz);
        if(index < 0) throw new IllegalArgumentException("no register operation - " + clazz);
        return operations.keyAt(index);
    }

    public final static Class<? extends RequestService.Operation> getOperationClass(int type)
    {
        // Negative types return null without a lookup.
        if(type<0) return null;
        return operations.get(type);
    }
}
