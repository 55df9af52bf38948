/*
 * Calls the subclass's bindAction with the field and its whole current text after every insert,
 * remove or attribute change in the document. The second constructor wraps a bare Document in a
 * new zero-column JTextField, so bindAction always receives a field. That field shares the
 * document, so getText returns the document's contents.
 */
package com.fenvator.rich.binders;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public abstract class TextFieldBinder {

    private JTextField field;

    public TextFieldBinder(JTextField field) {
        this.field = field;
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                bindAction(TextFieldBinder.this.field, TextFieldBinder.this.field.getText());
            }

            // A setText on non-empty text fires a remove and then an insert, so bindAction can
            // first receive the emptied text.
            public void removeUpdate(DocumentEvent e) {
                bindAction(TextFieldBinder.this.field, TextFieldBinder.this.field.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                bindAction(TextFieldBinder.this.field, TextFieldBinder.this.field.getText());
            }
        });
    }

    /**
     * use to bind document rather then field
     * @param document to bind
     */
    public TextFieldBinder(Document document) {
        // The wrapping field exists only to give bindAction a field to read; it is not added to
        // any container here.
        field = new JTextField(document, null, 0);
        document.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                bindAction(TextFieldBinder.this.field, TextFieldBinder.this.field.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                bindAction(TextFieldBinder.this.field, TextFieldBinder.this.field.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                bindAction(TextFieldBinder.this.field, TextFieldBinder.this.field.getText());
            }
        });
    }

    /**
     * Runs during document notification, and Swing rejects changes made to the same document from
     * inside a DocumentListener.
     */
    public abstract void bindAction(JTextField field, String newText);
}
