// Stand-in for IndicatorSeekBar's change report (com.warkiz.widget.SeekParams).
package com.warkiz.widget;

public class SeekParams {
    /**
     * Only these three fields here, while the library's SeekParams also carries progressFloat,
     * thumbPosition and tickText.
     */
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
