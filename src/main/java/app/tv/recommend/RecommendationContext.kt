package app.tv.recommend

import android.support.app.recommendation.ContentRecommendation
import ru.welbero.kinotrend.service.UpdateRecommendationsService
import java.util.concurrent.atomic.AtomicInteger

/**
 * What UpdateRecommendationsService computes for RecommendationTask: the service, the card size the
 * posters are loaded at, the recommendation builder and the priority counter shared by the posts.
 */
class RecommendationContext(
    val service: UpdateRecommendationsService,
    val width: Int,
    val height: Int,
    val builder: ContentRecommendation.Builder,
    firstPriority: Int
) {
    val priority = AtomicInteger(firstPriority)
}
