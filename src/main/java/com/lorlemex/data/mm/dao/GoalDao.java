/*
 * Lazily created holder of one GoalDto. setGoalDto overwrites it in place from a JSON message, and
 * getGoalDto returns that same instance, so earlier callers see later updates.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.mm.dto.GoalDto;

import org.json.JSONException;
import org.json.JSONObject;

public class GoalDao {

    private static GoalDao goalDao;
    private GoalDto goalDto = new GoalDto();

    public static GoalDao getInstance(){
        if(goalDao == null){
            goalDao = new GoalDao();
        }
        return goalDao;
    }

    /**
     * A missing key throws JSONException, and the fields set before it keep their new values.
     */
    public void setGoalDto(JSONObject messageContainer) throws JSONException {
        goalDto.setId(messageContainer.getLong("goalUserId"));
        goalDto.setGoalName(messageContainer.getString("goalName"));
        goalDto.setGoalCurrentAmount(messageContainer.getLong("goalCurrentAmount"));
    }

    public GoalDto getGoalDto(){
        return this.goalDto;
    }

}
