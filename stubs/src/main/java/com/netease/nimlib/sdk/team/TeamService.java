// Stand-in for the NIM SDK's team service: an in-memory team registry (the app creates no teams, so a search answers "no such team", 803).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    public static final int TEAM_NOT_FOUND = 803;

    private static final Map<String, Team> teams = new ConcurrentHashMap<>();

    public InvocationFuture<Team> searchTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        return team == null ? NimFuture.<Team>failed(TEAM_NOT_FOUND) : NimFuture.succeeded(team);
    }

    public Team queryTeamBlock(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    public List<Team> queryTeamListBlock() {
        return new ArrayList<>(teams.values());
    }
}
