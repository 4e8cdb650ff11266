/*
 * Background thread that reveals a HistoryChartView one segment at a time over about one second.
 * After each pause it raises the chart's animatedCount and asks it to redraw.
 */
package minovik.android.view;

class ChartAnimator extends Thread {
    final HistoryChartView chart;

    ChartAnimator(HistoryChartView chart) {
        super();
        this.chart = chart;
    }

    @Override
    public void run() {
        // 绘制次数跟数据个数有关
        for (int i = 0; i < chart.scores.size() - 1; i++) {
            chart.animatedCount++;
            /* 1000为绘制时间 */
            try {
                // The second is split evenly: 5 scores give 4 segments, so each sleep is 1000 / 4
                // = 250 ms. The loop only runs with at least two scores, so the divisor is never
                // zero.
                sleep(1000 / (chart.scores.size() - 1));
                chart.postInvalidate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
