/*
 * Robolectric test that shows ChangeDeviceNameDialog in a host activity and checks which name, if
 * any, reaches the host's callback. The dialog is shown twice: once cancelled and once confirmed.
 */
package com.selvitia.utils.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvitia.utils.R;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeDeviceNameDialogTest {

    /**
     * Host that records the name passed to its callback; name stays null until the dialog calls
     * it, which is how the cancel case is checked.
     */
    public static class HostActivity extends AppCompatActivity implements GenericCallbackWithString {
        String name;

        @Override
        public void callback(String name) {
            this.name = name;
        }
    }

    @Test
    public void givesTheTypedNameToTheHost() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ChangeDeviceNameDialog dialog = new ChangeDeviceNameDialog(20);
        dialog.setOldName(" Kitchen ");
        dialog.show(host.getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
        // Idling commits the fragment transaction, so getDialog returns the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = (AlertDialog) dialog.getDialog();
        EditText name = alert.findViewById(R.id.device_name_edit_text);
        // The spaces around the old name are expected to be trimmed in the edit field.
        assertEquals("Kitchen", name.getText().toString());

        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling must not call back.
        assertNull(host.name);

        // A fresh dialog is shown once the first has been dismissed, under the same tag.
        dialog = new ChangeDeviceNameDialog(20);
        dialog.show(host.getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        alert = (AlertDialog) dialog.getDialog();
        name = alert.findViewById(R.id.device_name_edit_text);
        name.setText("Garage");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed text reaches the host through its callback.
        assertEquals("Garage", host.name);
    }
}
