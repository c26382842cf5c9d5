// Stand-in for Minecraft's BookScreen (client.gui.screen.ingame.BookScreen): shows one page of a book at a time (page text wrapped to the page width), with previous/next page and Done buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3872 extends class_437 {
    public static final class_3872.class_3931 field_17417 = new class_3872.class_3931(List.of()); // EMPTY_PROVIDER
    public static final int field_32331 = 114; // MAX_TEXT_WIDTH
    public static final int field_32333 = 192; // WIDTH
    private class_3872.class_3931 field_17418; // contents
    private int field_17119; // pageIndex

    public class_3872(class_3872.class_3931 contents) {
        super(class_2561.method_43473());
        this.field_17418 = contents;
    }

    public class_3872() { this(field_17417); }

    public void method_17554(class_3872.class_3931 contents) { // setPageProvider
        this.field_17418 = contents;
        this.field_17119 = Math.max(0, Math.min(field_17119, contents.method_17560() - 1));
    }

    public boolean method_17556(int index) { // setPage
        int page = Math.max(0, Math.min(index, field_17418.method_17560() - 1));
        if (page == field_17119) return false;
        field_17119 = page;
        return true;
    }

    protected int method_17055() { return field_17418.method_17560(); } // getPageCount
    /**
     * Minecraft also maps Page Up and Down to these; this stub doesn't.
     */
    protected void method_17057() { if (field_17119 > 0) field_17119--; } // goToPreviousPage
    protected void method_17058() { if (field_17119 < method_17055() - 1) field_17119++; } // goToNextPage

    /** Host side: the page shown (0-based). */
    public int hostPageIndex() { return field_17119; }

    @Override
    protected void method_25426() { // init
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 100, 196, 200, 20).method_46431());
        int x = (field_22789 - field_32333) / 2;
        // Shown on the first and last page too; Minecraft hides them there.
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> method_17057()).method_46434(x + 43, 159, 23, 13).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> method_17058()).method_46434(x + 116, 159, 23, 13).method_46431());
    }

    /** Book background and buttons, the page indicator, then the current page's lines. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        super.method_25394(context, mouseX, mouseY, delta);
        int x = (field_22789 - field_32333) / 2;
        String indicator = class_2561.method_43469("book.pageIndicator", field_17119 + 1, Math.max(method_17055(), 1)).getString();
        context.method_51433(field_22793, indicator, x - field_22793.method_1727(indicator) + 192 - 44, 18, 0xFF000000, false);
        if (method_17055() == 0) return;
        List<class_5481> lines = field_22793.method_1728(field_17418.method_17563(field_17119), field_32331);
        for (int i = 0; i < Math.min(128 / 9, lines.size()); i++) {
            context.method_51430(field_22793, lines.get(i), x + 36, 32 + i * 9, 0xFF000000, false);
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_25302(class_2960.method_60656("textures/gui/book.png"), (field_22789 - field_32333) / 2, 2, 0, 0, 192, 192);
    }

    // Stand-in for BookScreen.Contents: the pages of a book.
    public static record class_3931(List<class_2561> comp_2438) { // pages
        public int method_17560() { return comp_2438.size(); } // getPageCount

        public class_5348 method_17563(int index) { // getPage
            return index >= 0 && index < comp_2438.size() ? comp_2438.get(index) : class_2561.method_43473();
        }

        /** The pages of a written book (raw texts); other stacks have none. */
        public static class_3872.class_3931 method_17562(class_1799 stack) { // create
            // Writable books give no pages, and filtering is ignored, unlike Minecraft.
            class_9302 written = stack.method_57824(class_9334.field_49606);
            if (written == null) return field_17417;
            List<class_2561> pages = new ArrayList<>();
            for (class_9262<class_2561> page : written.comp_2422()) pages.add(page.comp_2369());
            return new class_3931(List.copyOf(pages));
        }
    }
}
