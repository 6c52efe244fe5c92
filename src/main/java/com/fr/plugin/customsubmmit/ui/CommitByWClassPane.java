/*
 * Reuses the designer's custom job editor to edit the class name and property map of the
 * ClassSubmitJob held by a CommitByWClassJavaScript. populateBean copies the job into the text
 * field and the property pane. updateBean builds a new job and a new wrapper from those fields.
 */
package com.fr.plugin.customsubmmit.ui;

import com.fr.data.ClassSubmitJob;
import com.fr.design.write.submit.CustomJobPane;
import com.fr.plugin.customsubmmit.js.CommitByWClassJavaScript;

public class CommitByWClassPane extends CustomJobPane {

    /**
     * Width of the class-name text field, returned by getLengthOfTextField.
     */
    public static final int W_CLASS_TEXT_FIELD_LENGTH = 29;


    public void populateBean(Object o) {
        if (o instanceof CommitByWClassJavaScript) {
            CommitByWClassJavaScript commitByWClassJavaScript = (CommitByWClassJavaScript) o;

            // The fields are filled first, and the add button's enabled state is then checked
            // again against them.
            this.classNameTextField.setText(commitByWClassJavaScript.getClassSubmitJob().getClassName());
            this.objectProperiesPane.populateBean(commitByWClassJavaScript.getClassSubmitJob().getPropertyMap());
            this.checkAddButtonEnable();
        }
    }

    public CommitByWClassJavaScript updateBean() {
        // The class name is taken exactly as typed; nothing here trims or checks it.
        ClassSubmitJob classSubmitJob = new ClassSubmitJob(this.classNameTextField.getText());
        CommitByWClassJavaScript commitByWClassJavaScript = new CommitByWClassJavaScript(classSubmitJob);
        classSubmitJob.setPropertyMap(this.objectProperiesPane.updateBean());
        this.checkAddButtonEnable();
        return commitByWClassJavaScript;
    }

    public int getLengthOfTextField() {
        return W_CLASS_TEXT_FIELD_LENGTH;
    }

}
