/*
 * Describes a request for API code 30121 whose response is typed as BettingSalesData. The body is
 * a map with one "id" entry, filled through the chained setter on an instance from the static
 * factory.
 */
package com.bratavik.lottery.betting.sports.jc.rank.requests;

import com.bratavik.lottery.betting.sports.jc.rank.models.BettingSalesData;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BettingSalesDataRequest extends LotteryRequest<BettingSalesData> {
    public static final int API_CODE = 30121;
    private Integer id;

    private BettingSalesDataRequest() {
        super(BettingSalesDataRequest.API_CODE);
    }


    public static BettingSalesDataRequest create() {
        return new BettingSalesDataRequest();
    }

    @Override
    protected Object buildParams() {
        // A new map is built on each call, so the id set last through setId is what goes out. If
        // setId was never called, the "id" entry is still present with a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    public BettingSalesDataRequest setId(Integer id) {
        this.id = id;
        return this;
    }
}
