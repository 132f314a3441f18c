// Stand-in for the NIM UIKit's team cache: answers from the NIM stand-in's team registry.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    /** The team's name, or its id when the team is unknown. */
    public String getTeamName(String teamId) {
        Team team = getTeamById(teamId);
        return team == null ? teamId : team.getName();
    }
}
