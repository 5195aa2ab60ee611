// Bukkit API stand-in.
package org.bukkit.event;

import java.lang.annotation.Retention;

/**
 * Has no priority or ignoreCancelled elements, unlike Bukkit's.
 */
@Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
