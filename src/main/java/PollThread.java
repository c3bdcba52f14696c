public class PollThread extends Thread {
    private final LedScrollerCanvas screen;


    PollThread(LedScrollerCanvas screen) {
        this.screen = screen;
    }

    public void run() {
        // Check the screen state once a second until it becomes -1
        while (LedScrollerCanvas.getScreenState(screen) != -1) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
