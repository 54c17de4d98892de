package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.visualization.picking.AbstractPickedState;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This PickedState ignores all picks and doesn't remember any selected
 * elements, so nothing is ever selected.
 *
 * @param <T>
 */
public class NonePickedState<T> extends AbstractPickedState<T> {
    /**
     * Always returns false and never fires an item event, so listeners never see a selection.
     */
    @Override
    public boolean pick(T element, boolean state) {
        return false;
    }

    public void clear() {
    }

    @Override
    public Set<T> getPicked() {
        // A new empty set each call, so callers can't add picks to it.
        return new LinkedHashSet<T>();
    }

    @Override
    public boolean isPicked(T t) {
        return false;
    }

    @Override
    public Object[] getSelectedObjects() {
        return new Object[0];
    }
}
