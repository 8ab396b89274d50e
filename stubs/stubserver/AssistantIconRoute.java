// Stand-in for the SDK's HTTP back ends: GET https://assistant-api.example/icon?model=..[&state=sleep],
// a model's icon as the AI assistant's init names it (a plain PNG in the model's colour).
package stubserver;

final class AssistantIconRoute implements Route {

    @Override
    public Answer answer(Request request) throws Exception {
        String[] model = Assistant.MODELS.get(request.param("model"));
        if (model == null) {
            return Answer.notFound(request);
        }
        return new Answer(200, "image/png", Assistant.icon(model[2], "sleep".equals(request.param("state"))));
    }
}
