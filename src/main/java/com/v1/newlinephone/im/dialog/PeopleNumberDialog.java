/*
 * Lets the user pick a people count from the activityNum string array in a PeopleNumberPickerUI.
 * The constructor fills the picker and presets it. The first-column listener keeps firstColumn
 * current. The finish button posts a peopleNumber event, and readers then take the chosen string
 * from getFirstColumn.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.PickerUI.PeopleNumberPickerUI;
import com.v1.newlinephone.im.customview.PickerUI.PickerUISettings;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class PeopleNumberDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private TextView cancelTv;
    private TextView finishTv;

    private PeopleNumberPickerUI mPickerUI;

    private List<String> options;
    private String firstColumn;

    public PeopleNumberDialog(Context context) {
        super(context, R.layout.dialog_publish_people_number);
        this.context = context;
        options = Arrays.asList(context.getResources().getStringArray(R.array.activityNum));
        // mPickerUI is used here right after the super call, so it must already be bound by then.
        mPickerUI.setItems(context, options, 1);

        mPickerUI.setItemsClickables(false);
        mPickerUI.setAutoDismiss(false);
        PickerUISettings pickerUISettings = new PickerUISettings.Builder()
                .withAutoDismiss(false)
                .build();

        // Sliding to index 3 and storing options.get(3) together keeps the preset value equal to
        // the shown row, the fourth array entry; the array needs at least four entries or get
        // throws.
        mPickerUI.slide(3);
        firstColumn = options.get(3);
        mPickerUI.setSettings(pickerUISettings);
        // Only the first of the three listeners records a value; picks reported to the other two
        // are ignored.
        mPickerUI.setOnClickItemPickerUIListener(new PeopleNumberPickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                firstColumn = valueResult;
            }
        }, new PeopleNumberPickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {

            }
        }, new PeopleNumberPickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {

            }
        });
    }

    @Override
    protected void initView() {
        cancelTv = (TextView) findViewById(R.id.people_number_cancel_tv);
        finishTv = (TextView) findViewById(R.id.people_number_finish_tv);

        mPickerUI = (PeopleNumberPickerUI) findViewById(R.id.picker_ui_people_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.people_number_cancel_tv:
                dismiss();
                break;
            case R.id.people_number_finish_tv:
                setFirstColumn(firstColumn);
                // The event carries only its name; the chosen text is read back with
                // getFirstColumn, which still holds the preset if nothing was picked.
                EventBus.getDefault().post("peopleNumber");
                dismiss();
                break;
        }
    }

    public String getFirstColumn() {
        return firstColumn;
    }

    public void setFirstColumn(String firstColumn) {
        this.firstColumn = firstColumn;
    }
}
