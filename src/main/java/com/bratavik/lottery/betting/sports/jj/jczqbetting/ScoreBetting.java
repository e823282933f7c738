/*
 * Configures a single play-type page: it keeps all MixBetting behaviour and only swaps in the
 * Score play type and category, so match dialogs show Score options alone.
 */
package com.bratavik.lottery.betting.sports.jj.jczqbetting;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class ScoreBetting extends MixBetting {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Score;
    }

}
