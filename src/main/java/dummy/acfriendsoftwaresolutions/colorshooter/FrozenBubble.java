package dummy.acfriendsoftwaresolutions.colorshooter;

/**
 * The same game, replaying the level that LevelActivity wrote to "colorShooterDummy".
 */
public class FrozenBubble extends net.renrerix.colorshooter.FrozenBubble {

    @Override
    protected String preferenceFile() {
        return "colorShooterDummy";
    }
}
