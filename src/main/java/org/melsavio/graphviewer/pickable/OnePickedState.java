package org.melsavio.graphviewer.pickable;

import edu.uci.ics.jung.visualization.picking.AbstractPickedState;

import java.awt.event.ItemEvent;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This picked state holds only one element as selected.
 *
 * @param <T>
 */
public class OnePickedState<T> extends AbstractPickedState<T> {
    T currentElement = null;

    /**
     * Holds at most one element. The return value is whether element was picked before this call.
     */
    @Override
    public boolean pick(T element, boolean pick) {

        // There is no picked element
        if (currentElement == null) {
            // Select element
            if (pick) {
                currentElement = element;
                fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, element, ItemEvent.SELECTED));
            }
            // Try to unselect anything - that's okay
            return false;
        }

        // If element is already selected
        if (currentElement.equals(element)) {
            // If we should to unselect it
            if (!pick) {
                currentElement = null;
                fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, element, ItemEvent.DESELECTED));
            }
            // True even when this call has just deselected it, because it was picked on entry.
            return true;
        }

        // If another element is selected
        if (!currentElement.equals(element)) {
            // If we need to select this element
            if (pick) {
                // Select it
                pick(currentElement, false);
                // The current element must be cleared first: the recursive call only selects when
                // currentElement is null. Listeners get DESELECTED, then SELECTED.
                pick(element, true);
            }
            return false;
        }

        return false;
    }

    public void clear() {
        if (currentElement != null) {
            pick(currentElement, false);
        }
    }

    @Override
    public Set<T> getPicked() {
        LinkedHashSet<T> setToReturn = new LinkedHashSet<T>();
        if (currentElement != null) { // some element is selected now
            setToReturn.add(currentElement);
        }
        return setToReturn;
    }

    @Override
    public boolean isPicked(T element) {
        // element must not be null, since equals is called on it.
        if (element.equals(currentElement)) {
            return true;
        }

        return false;
    }

    @Override
    public Object[] getSelectedObjects() {
        if (currentElement == null) {
            return new Object[0];
        }

        return new Object[] {currentElement};
    }
}
