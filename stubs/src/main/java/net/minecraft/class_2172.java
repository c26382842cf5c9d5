// Stand-in for Minecraft's CommandSource (command.CommandSource): permission checks and suggestion helpers.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/**
 * Suggestions match here by case-insensitive prefix only.
 */
public interface class_2172 {
    boolean method_9259(int level); // hasPermissionLevel

    static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) { // suggestMatching
        String remaining = builder.getRemaining().toLowerCase(java.util.Locale.ROOT);
        candidates.filter(c -> c.toLowerCase(java.util.Locale.ROOT).startsWith(remaining)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
