/*
 * A no-argument action, run for example after credentials are refreshed.
 */
package com.dradarix.horcrux.uploader;

public interface Task {
    void run();
}
