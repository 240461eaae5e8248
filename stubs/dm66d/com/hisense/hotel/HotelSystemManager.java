// Stand-in for the Hisense DM66D hotel system manager (device SDK, not served): made by the code, which calls none of its members.
package dm66d.com.hisense.hotel;

public class HotelSystemManager {
    public HotelSystemManager() {
    }
}
