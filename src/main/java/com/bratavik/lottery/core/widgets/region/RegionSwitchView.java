/*
 * A region row that shows a label built from the inherited title and description next to a switch,
 * with an optional callback for checked changes. The base class constructors call initAttributes,
 * which this class extends. Once the base has read status, title and description, it inflates its
 * layout, wires the switch and fills the label. setTitleAndDesc stores new text and refreshes the
 * label at any time after construction.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;

import rx.functions.Action2;

/**
 * 开关区域状态 view
 *
 */
public class RegionSwitchView extends RegionView {

    /**
     * Assigned inside initAttributes, which runs from the superclass constructor before this
     * class's field initializers. These fields have none; giving them one would reset them to that
     * value after inflation.
     */
    private TextView labelText;

    private SwitchButton switchButton;

    /**
     * Read on each change, so it can be set or replaced at any time after construction. While it
     * is null, changes are ignored.
     */
    private Action2<CompoundButton, Boolean> checkedChangeListener;

    public RegionSwitchView(Context context) {
        super(context);
    }

    public RegionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /**
     * 设置切换的 listener。
     *
     * @param checkedChangeListener 切换的 listener
     */
    public void setOnSwitchButtonCheckedChange(Action2<CompoundButton, Boolean> checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * 设置状态。
     *
     * @param status 状态
     */
    public void setStatus(Position status) {
        this.status = status;
        refreshStatus();
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {

        // Must run first so that title, desc and status hold the XML values before they are shown.
        super.initAttributes(context, attrs);

        LayoutInflater.from(context).inflate(LayoutResources.core_view_region_switch, this);
        labelText = (TextView) findViewById(IdResources.core_view_region_switch_text);
        switchButton = (SwitchButton) findViewById(IdResources.core_view_region_switch_button);

        if (status != null) {
            refreshStatus();
        }

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.call(buttonView, isChecked);
                }
            }
        });

        // Skips the label when neither value came from XML, leaving the layout's own text.
        if (title != null || desc != null) {
            updateText();
        }
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    private void refreshStatus() {

    }

    /**
     * 设置标题和描述。
     *
     * @param title 标题
     * @param desc 描述
     */
    public void setTitleAndDesc(String title, String desc) {
        this.title = title;
        this.desc = desc;
        updateText();
    }

    protected void updateText() {
        // Example: title "Sound" and desc "On at night" give two lines, the second smaller and in
        // the secondary text colour.
        this.labelText.setText(buildTitleAndDesc(getContext(), title, desc));
    }
}
