// Not a Repast class: the stand-in's editor of named properties, read through get<Name> and
// written through set<Name>, for the controller's parameters and the probe window.
package uchicago.src.sim.gui;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.lang.reflect.Method;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropertyPanel extends JPanel {
    public PropertyPanel(Object target, String[] names) {
        super(new GridLayout(0, 2));
        for (String name : names) {
            JTextField field = new JTextField(read(target, name), 10);
            field.setName(name);
            Method setter = setter(target, name);
            if (setter == null) field.setEditable(false);
            // Enter applies the value; one that is not a number is refused and the old one shown.
            else field.addActionListener(e -> {
                try {
                    setter.invoke(target, Double.valueOf(field.getText().trim()));
                } catch (NumberFormatException | ReflectiveOperationException ex) {
                    Toolkit.getDefaultToolkit().beep();
                }
                field.setText(read(target, name));
            });
            add(new JLabel(name));
            add(field);
        }
    }

    private static String read(Object target, String name) {
        try {
            return String.valueOf(target.getClass().getMethod("get" + name).invoke(target));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no getter for " + name, e);
        }
    }

    private static Method setter(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals("set" + name) && method.getParameterCount() == 1) return method;
        }
        return null;
    }
}
