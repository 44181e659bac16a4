/*
 * Click handler for the picker object, where the byte mode chooses one of three behaviours. Mode 0
 * calls PickerCallbacks.onConfirm once per element of m0 and then Q(false, false). Mode 1 forwards
 * the clicked view to each View.OnClickListener in n0, then calls Q(false, false). Any other mode
 * sets M0's enabled state, calls toggle on K0, flips z0, and then calls X and Y with K0 and
 * finally W.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

public final class DatePickerClickListener implements View.OnClickListener {
   public final byte mode;
   public final com.google.android.material.datepicker.m picker;

   @Override
   public final void onClick(View view) {
      switch (mode) {
         case 0: {
            Iterator iterator = picker.m0.iterator();
            // Every listener in m0 confirms before Q(false, false) is called; with none, no confirm runs.
            while (iterator.hasNext()) {
               if (iterator.next() == null) {
                  picker.T().getClass();
                  // A null element in m0 ends in a NullPointerException after T() is read.
                  throw null;
               }
               PickerCallbacks.onConfirm();
            }
            picker.Q(false, false);
            return;
         }
         case 1: {
            Iterator iterator = picker.n0.iterator();
            while (iterator.hasNext()) {
               ((View.OnClickListener) iterator.next()).onClick(view);
            }
            picker.Q(false, false);
            return;
         }
         default:
            // M0's enabled state is taken from T().f() before K0 is toggled.
            picker.M0.setEnabled(picker.T().f());
            picker.K0.toggle();
            // Any value other than 1 becomes 1, and 1 becomes 0, so repeated clicks alternate 0,
            // 1, 0.
            picker.z0 = picker.z0 != 1 ? 1 : 0;
            picker.X(picker.K0);
            picker.Y(picker.K0);
            picker.W();
            return;
      }
   }
   public DatePickerClickListener(com.google.android.material.datepicker.m picker, byte mode) {
      this.mode = mode;

      this.picker = picker;
   }
}
