/*
 * Vertex cell editor contract: supplies the component shown over a vertex and writes the edited
 * value back to that vertex.
 */
package org.melsavio.graphviewer.editable;

import java.awt.Component;

import javax.swing.CellEditor;

public interface GraphViewerCellEditor<V> extends CellEditor {
    public Component getGraphViewerCellEditorComponent(
                EditableGraphViewer viewer, V vertex);
    public void assignData(Object data, V vertex);
}
