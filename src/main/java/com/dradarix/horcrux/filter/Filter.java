/*
 * Rewrites message text for a channel, returning the new string.
 */
package com.dradarix.horcrux.filter;

import com.dradarix.horcrux.data.personal.model.IVChannel;

public interface Filter {
    String filter(IVChannel channel, String message);
}
