// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, ScorePlayerTeam> teamByPlayer = new HashMap<>();

    public ScorePlayerTeam func_96508_e(String name) {
        return teams.get(name);
    }

    public ScorePlayerTeam func_96527_f(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        ScorePlayerTeam team = new ScorePlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public Collection<ScorePlayerTeam> func_96525_g() {
        return teams.values();
    }

    /**
     * Always true here, with no name-length check; Minecraft returns false when the team already
     * lists the player.
     */
    public boolean func_197901_a(String player, ScorePlayerTeam team) {
        teamByPlayer.put(player, team);
        return true;
    }

    public ScorePlayerTeam func_96509_i(String player) {
        return teamByPlayer.get(player);
    }

    public void func_96512_b(String player, ScorePlayerTeam team) {
        if (teamByPlayer.get(player) != team) throw new IllegalStateException("Player is either on another team or not on any team.");
        teamByPlayer.remove(player);
    }
}
