// Stand-in for Minecraft's DefaultedList (util.collection.DefaultedList): a list that refuses null, optionally fixed-size with a default element.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class class_2371<E> extends java.util.AbstractList<E> {
    private final List<E> field_11115; // delegate
    private final E field_11116; // initialElement

    protected class_2371(List<E> delegate, E initialElement) {
        this.field_11115 = delegate;
        this.field_11116 = initialElement;
    }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); } // of

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E defaultValue) { // ofSize
        Objects.requireNonNull(defaultValue);
        Object[] items = new Object[size];
        Arrays.fill(items, defaultValue);
        return new class_2371<>(Arrays.asList((E[]) items), defaultValue);
    }

    @Override public E get(int index) { return field_11115.get(index); }
    @Override public E set(int index, E element) { return field_11115.set(index, Objects.requireNonNull(element)); }
    @Override public void add(int index, E element) { field_11115.add(index, Objects.requireNonNull(element)); }
    @Override public E remove(int index) { return field_11115.remove(index); }
    @Override public int size() { return field_11115.size(); }

    @Override public void clear() {
        if (field_11116 == null) super.clear();
        else for (int i = 0; i < size(); i++) set(i, field_11116);
    }
}
