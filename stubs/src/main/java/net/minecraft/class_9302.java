// Stand-in for Minecraft's WrittenBookContentComponent (component.type.WrittenBookContentComponent): a written book's title, author, generation and pages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_9302(class_9262<String> comp_2419, String comp_2420, int comp_2421, List<class_9262<class_2561>> comp_2422, boolean comp_2423) // title, author, generation, pages, resolved
        implements class_9364<class_2561, class_9302> {

    @Override public class_9302 method_58188(List<class_9262<class_2561>> pages) { // withPages
        return new class_9302(comp_2419, comp_2420, comp_2421, pages, comp_2423);
    }

    // Host side: NBT form for saving stacks (raw title and pages only).
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("title", comp_2419.comp_2369());
        nbt.method_10582("author", comp_2420);
        nbt.method_10569("generation", comp_2421);
        nbt.method_10556("resolved", comp_2423);
        class_2499 pages = new class_2499();
        for (class_9262<class_2561> page : comp_2422) pages.add(class_2561.toNbt(page.comp_2369()));
        nbt.method_10566("pages", pages);
        return nbt;
    }

    /**
     * Vanilla's codec limits generation to 0 to 3 and bounds title length; this reads the stored
     * values with no such checks.
     */
    public static class_9302 fromNbt(class_2487 nbt) {
        List<class_9262<class_2561>> pages = new ArrayList<>();
        class_2499 list = nbt.method_10554("pages", 10);
        for (int i = 0; i < list.size(); i++) pages.add(class_9262.method_57137(class_2561.fromNbt(list.method_10602(i))));
        return new class_9302(class_9262.method_57137(nbt.method_10558("title")), nbt.method_10558("author"),
                nbt.method_10550("generation"), List.copyOf(pages), nbt.method_10577("resolved"));
    }
}
