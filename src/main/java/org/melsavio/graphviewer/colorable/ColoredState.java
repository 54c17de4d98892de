package org.melsavio.graphviewer.colorable;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * Holds a color index for each vertex, 0 to 6 as ColorableVertexTransformer paints them. A vertex
 * never colored is at 0. Each change fires an ItemEvent with the vertex as its item.
 *
 * @param <V> vertex type
 */
public class ColoredState<V> implements ItemSelectable {
    private static final int COLOR_COUNT = 7;

    private Map<V, Integer> colors = new HashMap<V, Integer>();
    private EventListenerList listenerList = new EventListenerList();

    public int getColor(V vertex) {
        Integer color = colors.get(vertex);
        return color == null ? 0 : color;
    }

    /**
     * Moves the vertex to the next color, the last one wrapping to the first.
     */
    public void nextColor(V vertex) {
        setColor(vertex, (getColor(vertex) + 1) % COLOR_COUNT);
    }

    /**
     * Moves the vertex to the previous color, the first one wrapping to the last.
     */
    public void previousColor(V vertex) {
        setColor(vertex, (getColor(vertex) + COLOR_COUNT - 1) % COLOR_COUNT);
    }

    private void setColor(V vertex, int color) {
        colors.put(vertex, color);
        ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, vertex, ItemEvent.SELECTED);
        for (ItemListener listener : listenerList.getListeners(ItemListener.class)) {
            listener.itemStateChanged(event);
        }
    }

    public void addItemListener(ItemListener l) {
        listenerList.add(ItemListener.class, l);
    }

    public void removeItemListener(ItemListener l) {
        listenerList.remove(ItemListener.class, l);
    }

    /**
     * The vertices that have been colored.
     */
    public Object[] getSelectedObjects() {
        return colors.keySet().toArray();
    }
}
