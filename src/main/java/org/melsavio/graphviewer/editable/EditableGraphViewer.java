/*
 * A graph viewer that lets a GraphViewerCellEditor edit a vertex in place, with the viewer
 * registered as the editor's CellEditorListener. Clicking a vertex asks the editor for a
 * component, places it over the vertex, gives it focus and remembers the vertex. Losing focus,
 * pressing Enter or clicking the viewer stops editing, which writes the editor's value back
 * through assignData; Escape cancels instead. In both cases the component is removed and its
 * listeners are detached. Every constructor installs the mouse listeners after the superclass is
 * fully built.
 */
package org.melsavio.graphviewer.editable;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.control.GraphMouseListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.melsavio.graphviewer.GraphViewer;

public class EditableGraphViewer<V, E> extends GraphViewer<V, E>
        implements CellEditorListener {

    private GraphViewerCellEditor cellEditor;
    private Component cellEditorComponent;
    /**
     * One focus listener and one key listener are shared by every editor component, and
     * removeEditor takes them off again.
     */
    private GraphViewerCellEditorFocusListener componentFocusListener;
    private GraphViewerCellEditorKeyListener componentKeyListener;
    /**
     * The vertex being edited, or null when no edit is open.
     */
    private V editingData;

    {
        cellEditor = null;
        cellEditorComponent = null;
        componentFocusListener = new GraphViewerCellEditorFocusListener();
        componentKeyListener = new GraphViewerCellEditorKeyListener();
        editingData = null;
    }

    private class GraphViewerCellEditorFocusListener extends FocusAdapter {

        @Override
        public void focusLost(FocusEvent e) {
            getVertexCellEditor().stopCellEditing();
        }
    }

    private class GraphViewerCellEditorKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_ESCAPE:
                    getVertexCellEditor().cancelCellEditing();
                    break;
                case KeyEvent.VK_ENTER:
                    getVertexCellEditor().stopCellEditing();
                    break;
            }
        }
    }

    public GraphViewerCellEditor<V> getVertexCellEditor() {
        return cellEditor;
    }

    /**
     * Moves this viewer's registration from the old editor to the new one, so only the current
     * editor reports stop and cancel here. Setting null turns off editing on click.
     */
    public void setVertexCellEditor(GraphViewerCellEditor<V> cellEditor) {
        if (this.cellEditor != null) {
            this.cellEditor.removeCellEditorListener(this);
        }
        if (cellEditor != null) {
            cellEditor.addCellEditorListener(this);
        }
        this.cellEditor = cellEditor;
    }

    private void setupEditableGraphViewer() {
        visualizationViewer.addMouseListener(new MouseAdapter() {
            // A click on the viewer ends the current edit.
            @Override
            public void mouseClicked(MouseEvent e) {
                if (cellEditor != null) {
                    getVertexCellEditor().stopCellEditing();
                }
            }
        });

        visualizationViewer.addGraphMouseListener(new GraphMouseListener<V>() {
            public void graphClicked(V vertex, MouseEvent me) {
                // The editor is always 50 pixels wide; its height comes from the component's
                // preferred size.
                final int componentWidth = 50;

                if (cellEditor == null) {
                    return;
                }
                // add component to graph viewer and give focus
                editingData = vertex;
                Component editorComp = cellEditor.getGraphViewerCellEditorComponent(
                        EditableGraphViewer.this, vertex);

                editorComp.addFocusListener(componentFocusListener);
                editorComp.addKeyListener(componentKeyListener);

                Dimension d = editorComp.getPreferredSize();

                // Obtain the vertex shape placed at its layout position
                Point2D point = visualizationViewer.getGraphLayout().transform(vertex);
                float x = (float) point.getX();
                float y = (float) point.getY();
                Shape shape = visualizationViewer.getRenderContext().getVertexShapeTransformer().transform(vertex);
                shape = AffineTransform.getTranslateInstance(x, y).createTransformedShape(shape);

                // Centers the editor component on top the cell.
                Rectangle boundsRect = shape.getBounds();
                // Centers the editor horizontally and clamps it into the viewer. With a vertex
                // centered at x=10 the left edge would be 10-25=-15, so it becomes 0. In a
                // 400-wide viewer a center of 390 gives 365, and since 365+50 exceeds 400 it
                // becomes 350. The vertical position is not clamped.
                int boundsX = (int) (boundsRect.getCenterX() - componentWidth / 2);
                if (boundsX < 0) {
                    boundsX = 0;
                } else if (boundsX + componentWidth > visualizationViewer.getWidth()) {
                    boundsX = visualizationViewer.getWidth() - componentWidth;
                }
                editorComp.setBounds(boundsX, (int)(boundsRect.getCenterY() - (d.height / 2)),
                        componentWidth, d.height);
                // Added as a child of the visualization viewer, using the viewer coordinates
                // computed above.
                visualizationViewer.add(editorComp);
                editorComp.repaint();
                cellEditorComponent = editorComp;
                // Focus is requested last, after the focus listener is attached, so any later loss
                // of focus ends the edit.
                editorComp.requestFocus();
            }

            public void graphPressed(V vertex, MouseEvent me) {
            }

            public void graphReleased(V vertex, MouseEvent me) {
            }
        });

    }

    public EditableGraphViewer(GraphViewer other) {
        super(other);
        setupEditableGraphViewer();
    }

    public EditableGraphViewer(Graph<V, E> graph, Class<? extends AbstractLayout> layout) {
        super(graph, layout);
        setupEditableGraphViewer();
    }

    protected EditableGraphViewer(GraphViewerLayoutHolder holder) {
        super(holder);
        setupEditableGraphViewer();
    }

    /**
     * Returns early when no component is showing, so a second stop or cancel has no further
     * effect.
     */
    private void removeEditor() {
        if (cellEditorComponent == null) {
            return;
        }
        visualizationViewer.remove(cellEditorComponent);
        cellEditorComponent.removeFocusListener(componentFocusListener);
        cellEditorComponent.removeKeyListener(componentKeyListener);
        // The bounds are read before the reference is cleared so the area the editor covered can
        // still be repainted.
        Rectangle cellRect = cellEditorComponent.getBounds();
        cellEditorComponent = null;
        editingData = null;
        repaint(cellRect);
    }

    public void editingStopped(ChangeEvent e) {
        // Data is assigned only while a component is showing and a vertex is being edited;
        // editingData is cleared right away so the value is never assigned twice.
        if (cellEditorComponent != null && cellEditor != null && editingData != null) {
            cellEditor.assignData(cellEditor.getCellEditorValue(), editingData);
            editingData = null;
        }
        removeEditor();
    }

    /**
     * Canceling throws away the editor's value and writes nothing to the vertex.
     */
    public void editingCanceled(ChangeEvent e) {
        removeEditor();
    }
}
