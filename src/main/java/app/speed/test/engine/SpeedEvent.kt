package app.speed.test.engine

/**
 * One step of a speed test: 3 = ping in ms (-1 when it failed), 5 = a download sample in KB/s,
 * 6 = the end, with the average download speed in KB/s.
 */
class SpeedEvent(val type: Int, val data: Int)
