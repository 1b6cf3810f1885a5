// Stand-in for Meiqia's MQConfig (SDK not available): holds the registered chat controller.
package com.meiqia.meiqiasdk.util;

import com.meiqia.meiqiasdk.controller.ControllerImpl;

public class MQConfig {
    private static ControllerImpl controller;

    public static void registerController(ControllerImpl controller) {
        MQConfig.controller = controller;
    }
}
