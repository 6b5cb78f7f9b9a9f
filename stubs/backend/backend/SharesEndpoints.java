package backend;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/** Part of the backend stand-in: the endpoints of the shares screens, computed from the store. */
class SharesEndpoints {

    static void register() {
    }
}
