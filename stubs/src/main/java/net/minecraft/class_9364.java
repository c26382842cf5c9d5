// Stand-in for Minecraft's BookContent (component.type.BookContent): a book's pages, replaceable as a whole.
package net.minecraft;

import java.util.List;

public interface class_9364<T, C> {
    List<class_9262<T>> comp_2422(); // pages

    C method_58188(List<class_9262<T>> pages); // withPages
}
