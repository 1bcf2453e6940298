package http.handler;

/*
*  描述：上传文件
* */
public class UploadHandler  {
}
