package evvanix.api;

/**
 * Where an upload command came from, by its configFlags: 3 the user's feedback (uploaded on any
 * network), 7 a push (the default), 10 the feedback SDK's debug console (its level mask is kept).
 */
public class CommandSource {

    public static String getName(int configFlags) {
        switch (configFlags) {
            case 3:
                return "feedback";
            case 7:
                return "push";
            case 10:
                return "aisee";
            default:
                return "source" + configFlags;
        }
    }
}
