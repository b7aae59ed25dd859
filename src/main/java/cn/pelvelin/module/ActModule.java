/*
 * Shared holder of the ActTitle, ActPlace, ActAddress, ActId, ActstartTime and ActendTime strings,
 * all empty until a caller assigns them. getInstance creates the instance lazily.
 */
package cn.pelvelin.module;

public class ActModule {

    public static ActModule instance = null;

    public String ActTitle = "";
    public String ActPlace = "";
    public String ActAddress = "";
    public String ActId = "";
    public String ActstartTime = "";
    public String ActendTime = "";



    public ActModule() {

    }

    public static ActModule getInstance() {
        if (instance == null) {
            instance = new ActModule();
        }
        return instance;
    }
}
