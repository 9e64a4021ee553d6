package com.dradarix.horcrux.utility;

import java.util.Observable;

public class DataObservable extends Observable {

    /**
     * Notify view refresh the original data
     */
    public void notifyDataChanged() {
        // setChanged is required first, otherwise notifyObservers does nothing.
        super.setChanged();
        super.notifyObservers();
    }

    /**
     * Notify observers of a change, passing the given data along
     */
    public void notifyDataChanged(Object o) {
        super.setChanged();
        super.notifyObservers(o);
    }
}
