/*
 * Builds a five-vertex directed cycle with one chord and shows it in one window, in a
 * layout-owning GraphViewer and in four viewers built from that owner, each titled with how to use
 * it. Everything runs inside invokeLater, so every Swing component is created on the event
 * dispatch thread. The owner gets a CopyablePickableVertexPaintTransformer before any copy is
 * built. The copies take their layout from the owner, and each copy is then given its own pick
 * box, coloured state or cell editor. Renaming edits the shared Node objects, so a new name
 * reaches every viewer of the graph.
 */
package org.melsavio.graphviewer.example;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.picking.MultiPickedState;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.melsavio.graphviewer.CopyablePickableVertexPaintTransformer;
import org.melsavio.graphviewer.GraphViewer;
import org.melsavio.graphviewer.colorable.ColorableGraphViewer;
import org.melsavio.graphviewer.colorable.ColoredState;
import org.melsavio.graphviewer.editable.EditableGraphViewer;
import org.melsavio.graphviewer.editable.GraphViewerCellEditor;
import org.melsavio.graphviewer.pickable.OnePickedState;
import org.melsavio.graphviewer.pickable.OutcomingEdgesPickedReactor;
import org.melsavio.graphviewer.pickable.PickBox;
import org.melsavio.graphviewer.pickable.PickableGraphViewer;
import org.melsavio.graphviewer.pickable.RouteEdgePickedReactor;
import org.melsavio.graphviewer.pickable.RouteVertexPickedState;

/**
 * Shows one graph in every kind of viewer, all sharing the first viewer's layout.
 */
public class GraphViewerExample {

    /**
     * A vertex whose label is its name.
     */
    static class Node {
        /**
         * Mutable, because NameEditor.assignData renames the vertex in place; the same Node object
         * stays in the graph, so no edge or layout entry has to be replaced.
         */
        String name;

        Node(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Edits a vertex name in a new text field; committing renames the vertex in every viewer.
     */
    static class NameEditor extends AbstractCellEditor implements GraphViewerCellEditor<Node> {
        /**
         * Replaced on each edit; getCellEditorValue and assignData act on the field from the
         * latest getGraphViewerCellEditorComponent call.
         */
        private JTextField textField;

        public Component getGraphViewerCellEditorComponent(EditableGraphViewer viewer, Node vertex) {
            textField = new JTextField(vertex.name);
            return textField;
        }

        public Object getCellEditorValue() {
            return textField.getText();
        }

        public void assignData(Object data, Node vertex) {
            vertex.name = (String) data;
            // Repaints the whole window, so the new name appears in all the viewers and not only
            // in the editable one.
            textField.getTopLevelAncestor().repaint();
        }
    }

    /**
     * Returns the same viewer typed as its own subtype, so a viewer can be titled inline where it
     * is declared.
     */
    private static <T extends GraphViewer<Node, String>> T titled(T viewer, String title) {
        viewer.setBorder(BorderFactory.createTitledBorder(title));
        return viewer;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            Graph<Node, String> graph = new DirectedSparseGraph<>();
            Node[] nodes = {new Node("A"), new Node("B"), new Node("C"), new Node("D"), new Node("E")};
            for (int i = 0; i < nodes.length; i++) {
                // The modulo wraps the last node to the first: for i = 4, next is nodes[0], so the
                // edges are A-B, B-C, C-D, D-E and E-A, each named from Node.toString.
                Node next = nodes[(i + 1) % nodes.length];
                graph.addEdge(nodes[i] + "-" + next, nodes[i], next);
            }
            // A chord, so A has two out-edges; its name differs from every cycle edge name.
            graph.addEdge("A-C", nodes[0], nodes[2]);

            GraphViewer<Node, String> owner = titled(new GraphViewer<>(graph, CircleLayout.class),
                    "Layout owner: resize the window to lay out again");
            // Unpicked vertices are painted red and picked ones yellow; this is set on the owner
            // before any of the copies below is constructed.
            owner.getRenderContext().setVertexFillPaintTransformer(new CopyablePickableVertexPaintTransformer<>(
                    new MultiPickedState<Node>(), Color.red, Color.yellow));

            PickableGraphViewer<Node, String> onePick = titled(new PickableGraphViewer<Node, String>(owner),
                    "Click a vertex: it and its out-edges are picked");
            onePick.setPickBox(new PickBox<Node, String>(OnePickedState.class, OutcomingEdgesPickedReactor.class, graph));

            PickableGraphViewer<Node, String> route = titled(new PickableGraphViewer<Node, String>(owner),
                    "Click neighbours to pick a route; click one to cut it");
            route.setPickBox(new PickBox<Node, String>(RouteVertexPickedState.class, RouteEdgePickedReactor.class, graph));

            ColorableGraphViewer<Node, String> colorable = titled(new ColorableGraphViewer<Node, String>(owner),
                    "Left click: next colour, right click: previous");
            colorable.setColoredState(new ColoredState<Node>());

            EditableGraphViewer<Node, String> editable = titled(new EditableGraphViewer<Node, String>(owner),
                    "Click a vertex to rename it, Enter to keep, Escape to drop");
            editable.setVertexCellEditor(new NameEditor());

            JFrame frame = new JFrame("Graph viewers");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // Two rows of three cells hold five viewers, so one cell stays empty; at 1200 by 800,
            // each cell is about 400 by 400, less the frame insets.
            frame.setLayout(new GridLayout(2, 3));
            for (GraphViewer<Node, String> viewer : new GraphViewer[] {owner, onePick, route, colorable, editable}) {
                frame.add(viewer);
            }
            frame.setSize(1200, 800);
            frame.setVisible(true);
        });
    }
}
