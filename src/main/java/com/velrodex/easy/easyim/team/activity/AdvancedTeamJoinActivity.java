/*
 * Shows a toolbar titled with a team's name, looking the team up by the id that start puts into
 * the intent. When no team is found, the raw id becomes the title instead.
 */
package com.velrodex.easy.easyim.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velrodex.easy.easyim.R;

/** A team found by its id, shown by name. */
public class AdvancedTeamJoinActivity extends UI {
    private static final String EXTRA_ID = "team_id";

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, AdvancedTeamJoinActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(getIntent().getStringExtra(EXTRA_ID));
        ToolBarOptions options = new ToolBarOptions();
        // Falls back to the id when the lookup returns null, for example for an id the local team
        // data does not contain.
        options.titleString = team == null ? getIntent().getStringExtra(EXTRA_ID) : team.getName();
        setToolBar(R.id.toolbar, options);
    }
}
