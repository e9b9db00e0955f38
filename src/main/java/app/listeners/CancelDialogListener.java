package app.listeners;

import android.content.DialogInterface;

/**
 * Handler for the No button of the delete dialog; it takes no action, and the dialog closes on its
 * own.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int unused = LessonListAdapter.DEFAULT_TYPE;
    }
}
