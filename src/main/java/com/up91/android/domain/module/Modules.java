/*
 * Wraps the list of modules and looks modules up by their runtime subclass.
 */
package com.up91.android.domain.module;

import java.io.Serializable;
import java.util.List;

public class Modules implements Serializable {

    private List<Module> modules;

    public Modules(List<Module> modules) {
        this.modules = modules;
    }

    public int getCount() {
        return modules.size();
    }

    /**
     * Each finder returns the first module of its subclass in list order, or null when there is
     * none. getCount and the finders throw NullPointerException if the constructor was given a
     * null list.
     */
    public Module getRace() {
        for (Module module : modules) {
            if (module instanceof Race) {
                return module;
            }
        }
        return null;
    }

    public Module getChapter() {
        for (Module module : modules) {
            if (module instanceof Chapter) {
                return module;
            }
        }
        return null;
    }

    public Module getSimulate() {
        for (Module module : modules) {
            if (module instanceof Simulate) {
                return module;
            }
        }
        return null;
    }

}
