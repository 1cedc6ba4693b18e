package unnamed;

import java.util.List;

/**
 * A ROM's permission pages, one action a permission code.
 */
public class RomConfig {
    private final List<ActionConfig> actions;

    public RomConfig(List<ActionConfig> actions) {
        // The list is kept as passed, not copied, so later changes to it show here.
        this.actions = actions;
    }

    public List<ActionConfig> getActions() {
        return actions;
    }
}
