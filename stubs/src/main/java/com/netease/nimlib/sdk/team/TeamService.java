// Stand-in for the NIM SDK's team service: an in-memory team registry with members; teams are made by the app's server through the IM server API (the replacement backend's /nim/team/create), an unknown team answers 803.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    public static final int TEAM_NOT_FOUND = 803;

    private static final Map<String, Team> teams = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> members = new ConcurrentHashMap<>();
    private static int nextId = 100001;

    /** Makes a team of the owner and the members and tells them, under the owner's user name, in the team's session, as the IM server does; answers the team id. */
    public static String createFromServer(String owner, String ownerName, String name, List<String> accounts) {
        String id;
        synchronized (TeamService.class) {
            id = String.valueOf(nextId++);
        }
        List<String> all = new ArrayList<>(Collections.singletonList(owner));
        for (String account : accounts) {
            if (!all.contains(account)) {
                all.add(account);
            }
        }
        teams.put(id, new Team(id, name));
        members.put(id, all);
        MsgService.notifyTeam(id, owner, ownerName, ownerName + " created the team " + name);
        return id;
    }

    /** The team's members' accounts, none for an unknown team. */
    public static List<String> membersOf(String teamId) {
        List<String> list = teamId == null ? null : members.get(teamId);
        return list == null ? Collections.<String>emptyList() : list;
    }

    public InvocationFuture<Team> searchTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        return team == null ? NimFuture.<Team>failed(TEAM_NOT_FOUND) : NimFuture.succeeded(team);
    }

    public Team queryTeamBlock(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    /** The teams of the signed-in account. */
    public List<Team> queryTeamListBlock() {
        List<Team> mine = new ArrayList<>();
        for (Team team : teams.values()) {
            if (membersOf(team.getId()).contains(NIMClient.getCurrentAccount())) {
                mine.add(team);
            }
        }
        return mine;
    }
}
