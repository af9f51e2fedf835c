package app.speed.test.engine.result

/**
 * Results of one run: ping, highest sample and final speed, in the units of SpeedEvent.data.
 */
class SpeedTester {
    var nds = 0
    var maxSpeed = 0
    var finalSpeed = 0
}
