package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydatro.hwj_1.bean.BuildingInfo;

/**
 * Picker screen click handler. A row click returns a name and id pair to the caller, then closes
 * the screen.
 */
class BuildingSelectClickListener implements View.OnClickListener {

    final BuildingSelectActivity activity;

    BuildingSelectClickListener(BuildingSelectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131230740:
                activity.finish();
                return;
            case 2131231264:
                // The clicked view's tag is a TextView. That TextView's own tag holds the Integer
                // list position, so the adapter must set both tags.
                TextView tagView = ((TextView) view.getTag());
                int position = ((Integer) tagView.getTag()).intValue();
                tagView.setVisibility(0);
                Intent intent = new Intent();
                // type must be non-null. Any value other than the three below still returns
                // RESULT_OK, but with no extras.
                if (activity.type.equals("buildings")) {
                    intent.putExtra("result", ((BuildingInfo) activity.items.get(position)).getBuildingName());
                    intent.putExtra("param", ((BuildingInfo) activity.items.get(position)).getBuildingId());
                } else if (activity.type.equals("chambers")) {
                    intent.putExtra("result", ((BuildingInfo) activity.items.get(position)).getChamberName());
                    intent.putExtra("param", ((BuildingInfo) activity.items.get(position)).getChamberId());
                } else if (activity.type.equals("rooms")) {
                    intent.putExtra("result", ((BuildingInfo) activity.items.get(position)).getRoomName());
                    intent.putExtra("param", ((BuildingInfo) activity.items.get(position)).getRoomId());
                }
                // -1 is RESULT_OK.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            default:
                return;
        }
    }
}
